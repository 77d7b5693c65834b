// Stand-in for material SideSheetBehavior (declaration only; reached only from library-internal code)
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
}
