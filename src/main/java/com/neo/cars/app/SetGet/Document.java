/*
 * Describes one document record: type, number, file reference, expiry date, approval marker and a
 * numeric id, and serves as the element type of the list in Details.
 */
package com.neo.cars.app.SetGet;

public class Document {
    /**
     * Expiry is unparsed text; no date check happens here.
     */
    private String documentExpiryDate;
    private String documentFile;
    private String documentNumber;
    private String documentType;
    /**
     * The int id reads 0 until set, which cannot be told apart from a real id of 0.
     */
    private int id;
    /**
     * Approval is kept as a string, not a boolean, so callers compare exact text.
     */
    private String isApproved;

    public String getDocumentExpiryDate() {
        return documentExpiryDate;
    }

    public void setDocumentExpiryDate(String documentExpiryDate) {
        this.documentExpiryDate = documentExpiryDate;
    }

    public String getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(String documentFile) {
        this.documentFile = documentFile;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }
}
