/*
 * Mutable holder for one int; the value is public and also readable through getValue.
 */
package app.model;

public class IntBox {

    public int value;

    public IntBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
