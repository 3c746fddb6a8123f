package com.dorlafen.ftmobile.networking.stores.location.model

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The map's info window contents for a location pin: its title, then its snippet on as many lines as it holds
 * (the default window shows one line only).
 */
class BalloonPopupAdapter(private val inflater: LayoutInflater) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { text = marker.title })
        marker.snippet?.let { snippet -> addView(TextView(context).apply { text = snippet }) }
    }
}
