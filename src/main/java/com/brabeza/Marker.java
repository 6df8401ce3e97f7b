package com.brabeza;

public interface Marker {
   // Empty marker interface
}
