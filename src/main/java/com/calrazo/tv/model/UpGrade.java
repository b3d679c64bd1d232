/*
 * Gson wrapper for the upgrade answer; data holds the package details.
 */
package com.calrazo.tv.model;

public class UpGrade {
    private UpGradeData data;

    public UpGradeData getData() {
        return data;
    }
}
