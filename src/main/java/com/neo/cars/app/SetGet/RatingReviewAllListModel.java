/*
 * Holds one review's comment, rating, reviewer name and update time as mutable Strings, stored and
 * returned unchanged.
 */
package com.neo.cars.app.SetGet;

public class RatingReviewAllListModel {
    private String comment;
    /**
     * rating is text; for example "4" needs Integer.parseInt before averaging, and it is null
     * until set.
     */
    private String rating;
    private String riview_by_name;
    /**
     * updated_at is not parsed as a date here.
     */
    private String updated_at;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRiview_by_name() {
        return riview_by_name;
    }

    public void setRiview_by_name(String riview_by_name) {
        this.riview_by_name = riview_by_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
