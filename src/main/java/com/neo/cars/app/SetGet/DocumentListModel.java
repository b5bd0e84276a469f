/*
 * Pairs a document code with its display name as two strings, both null until set and stored
 * unchanged by the setters.
 */
package com.neo.cars.app.SetGet;

public class DocumentListModel {
    private String document_code;
    private String document_name;

    public String getDocument_code() {
        return document_code;
    }

    public void setDocument_code(String document_code) {
        this.document_code = document_code;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }
}
