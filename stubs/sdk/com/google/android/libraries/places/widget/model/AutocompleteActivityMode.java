// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no package
// registry serves. The stand-in autocomplete screen has a single full-screen look.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
