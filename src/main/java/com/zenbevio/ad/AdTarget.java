/*
 * Holds an immutable label and enabled flag; only the label can be read, and only code in this
 * package can construct one.
 */
package com.zenbevio.ad;

public final class AdTarget {

    AdTarget(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public final String getLabel() {
        return this.label;
    }

    private final boolean enabled;
    private final String label;
}
