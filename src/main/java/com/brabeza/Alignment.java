/*
 * Three horizontal alignments: left, center and right.
 */
package com.brabeza;

public enum Alignment {
    LEFT, CENTER, RIGHT
}
