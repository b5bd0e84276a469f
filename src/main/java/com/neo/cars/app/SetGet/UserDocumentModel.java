/*
 * Describes one document record as mutable String fields with accessors that store and return
 * values unchanged and perform no validation.
 */
package com.neo.cars.app.SetGet;

public class UserDocumentModel {
    /**
     * The expiry date is text and never compared with the current date here, so an expired or
     * malformed date is stored and returned as given.
     */
    private String document_expiry_date;
    private String document_file;
    private String document_number;
    /**
     * document_side is free text; this class does not link two records of the same document_type.
     */
    private String document_side;
    private String document_type;
    private String id;
    /**
     * is_approved is a string flag, not a boolean; check for null before comparing it.
     */
    private String is_approved;

    public String getDocument_expiry_date() {
        return document_expiry_date;
    }

    public void setDocument_expiry_date(String document_expiry_date) {
        this.document_expiry_date = document_expiry_date;
    }

    public String getDocument_file() {
        return document_file;
    }

    public void setDocument_file(String document_file) {
        this.document_file = document_file;
    }

    public String getDocument_number() {
        return document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getDocument_side() {
        return document_side;
    }

    public void setDocument_side(String document_side) {
        this.document_side = document_side;
    }

    public String getDocument_type() {
        return document_type;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }
}
