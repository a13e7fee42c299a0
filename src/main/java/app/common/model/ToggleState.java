/*
 * Pairs a key with an on/off flag; the flag has a setter, but the key is set only by direct field
 * access.
 */
package app.common.model;

public class ToggleState {
    public String key;
    public boolean enabled;

    public String getKey() {
        return key;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
