package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.WishlistModel;

import java.util.ArrayList;

public interface WishlistInterface {
    /**
     * Receives the user's wishlist from WishlistListing_Webservice.
     */
    void OnWishlist(ArrayList<WishlistModel> wishListModel);
}
