package com.neo.cars.app.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reads the nationality names from the local database, in NationalityID order (Splash fills the
 * table through DataInsert).
 */
public class NationalityFetch {

    private static final String TABLE = "Nationalities";
    private static final String[] COLUMNS = {"Nationality"};

    public ArrayList<String> NationalityList(Context context) {
        DataHelper dataHelper = DataHelper.getDataHelper(context);
        String[][] rows = dataHelper.selectAll(TABLE, COLUMNS, null, "NationalityID");

        ArrayList<String> nationalities = new ArrayList<>();
        // selectAll answers a failed query with one "Operation Failed" cell
        if (rows.length == 1 && "Operation Failed".equals(rows[0][0])) {
            return nationalities;
        }
        for (String[] row : rows) {
            nationalities.add(row[0]);
        }
        return nationalities;
    }
}
