package com.brabeza;

public enum ProjectType {
    NONE, MPP, SPP, MSPDI, SXLS;

    // only Microsoft Project files carry views and can send task updates
    public boolean containsViewInformation() {
        // Goes by ProjectTypeMap's value for this constant, not by the ordinal itself. Only the
        // values 1 and 2 answer true.
        switch (ProjectTypeMap.projectTypeOrdinals[ordinal()]) {
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    public boolean canSendTaskUpdate() {
        return containsViewInformation();
    }
}
