// Stand-in for com.kongzue.dialog.util.InputInfo (kongzue DialogV3, not served): limits of the InputDialog field.
package com.kongzue.dialog.util;

public class InputInfo {
    private int MAX_LENGTH = -1;
    private int inputType;

    public InputInfo setMAX_LENGTH(int maxLength) {
        MAX_LENGTH = maxLength;
        return this;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getMAX_LENGTH() {
        return MAX_LENGTH;
    }

    public int getInputType() {
        return inputType;
    }
}
