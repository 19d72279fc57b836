// Stand-in for Anko 0.10.8 (no androidx build served): only the members this app calls.
package org.jetbrains.anko.sdk27.listeners

import android.view.View

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)
