/*
 * Stand-in for com.amap.api.maps.TextureSupportMapFragment of the AMap 3D map SDK (com.amap.api:3dmap), whose map
 * engine is native Android code a JVM cannot load: a support-library fragment whose view is a TextureMapView. Its
 * map (getMap) exists from the start, so overlays and camera moves made before the view is created are kept; the
 * map loads (OnMapLoadedListener) once the view is attached. newInstance's options set the map's controls and gestures.
 */
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextureSupportMapFragment extends Fragment {

    private AMap mMap;
    private TextureMapView mMapView;
    private AMapOptions mOptions;

    public TextureSupportMapFragment() {
    }

    public static TextureSupportMapFragment newInstance(AMapOptions options) {
        TextureSupportMapFragment fragment = new TextureSupportMapFragment();
        fragment.mOptions = options;
        return fragment;
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(getContext());
            if (mOptions != null) mOptions.applyTo(mMap.getUiSettings());
        }
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new TextureMapView(inflater.getContext(), getMap());
        mMapView.onCreate(savedInstanceState);
        return mMapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) mMap.detachHost(mMapView);
        mMapView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mMap != null) mMap.onDestroy();
        super.onDestroy();
    }
}
