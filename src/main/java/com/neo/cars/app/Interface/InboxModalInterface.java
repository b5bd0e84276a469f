/*
 * One-method callback, OnInboxModal, that receives a list of InboxModal items.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.InboxModal;

import java.util.ArrayList;

public interface InboxModalInterface {
    void OnInboxModal( ArrayList<InboxModal> inboxModalArrayList);
}
