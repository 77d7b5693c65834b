// Stand-in for a playback-resumption holder (declaration only; reached only from library-internal code)
package com.bumptech.glide.manager;

public class t_2 {
    public Object j;
}
