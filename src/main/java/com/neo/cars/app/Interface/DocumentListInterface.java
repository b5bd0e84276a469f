/*
 * One-method callback that passes an implementer a list of DocumentListModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.DocumentListModel;

import java.util.ArrayList;

public interface DocumentListInterface {
    void DocumentList(ArrayList<DocumentListModel> documentListModelArrayList);
}
