/*
 * Keeps markers grouped into lists by the integer type from each marker's MarkerBag, all held in
 * one SparseArray that every method shares. Add, get, remove and clear work on those lists, and
 * remove and clear also destroy the marker on the map. Redrawing is left to the subclass's
 * updateMarker(Marker); updateMarker(type, index) and updateMarkers(type) look markers up and pass
 * each one to it. Most methods catch every exception and report failure by returning false or
 * null, or silently when they return nothing.
 */
package com.priratix.sportschina.controler.markermanager;

import android.util.SparseArray;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.ibiz.IMarkerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 标点管理类抽象父类
 */
public abstract class AbsMarkerManager implements IMarkerManager {
	/**
	 * A type with no list yields null from get, and the lookup methods either check for that or
	 * let it fail into their catch.
	 */
	private SparseArray<List<Marker>> mMarkersMap = new SparseArray<List<Marker>>();

	@Override
	public boolean addMarker(Marker marker) {
		try {
			// The marker's attached object must be a MarkerBag; any other object, or null, makes
			// the cast or call fail and the method return false.
			MarkerBag bag = (MarkerBag) marker.getObject();
			int type = bag.getMarkerType();
			if (mMarkersMap.indexOfKey(type) >= 0) {
				mMarkersMap.get(type).add(marker);
			} else {
				List<Marker> markers = new ArrayList<Marker>();
				markers.add(marker);
				// append is cheapest when keys arrive in ascending order; SparseArray still keeps
				// the keys sorted if a smaller type comes later.
				mMarkersMap.append(type, markers);
			}
			return true;
		} catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	public boolean addMarkers(int type, List<Marker> markers) {
		try {
			if (mMarkersMap.indexOfKey(type) >= 0) {
				mMarkersMap.get(type).addAll(markers);
			} else {
				// The caller's list is stored as it is, not copied, so later additions for this
				// type also land in that caller's list.
				mMarkersMap.put(type, markers);
			}
			return true;
		} catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	@Override
	public boolean removeMarker(Marker marker) {
		try {
			MarkerBag bag = (MarkerBag) marker.getObject();
			int type = bag.getMarkerType();
			List<Marker> markers = mMarkersMap.get(type);
			// Only a marker found in its type's list is destroyed; otherwise false is returned and
			// the map marker is left alone.
			if (markers != null && markers.contains(marker)) {
				markers.remove(marker);
				marker.destroy();
				return true;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	public boolean removeMarker(int type, int index) {
		try {
			List<Marker> markers = mMarkersMap.get(type);
			if (markers != null && markers.size() > index) {
				final Marker marker = markers.get(index);
				markers.remove(index);
				marker.destroy();
			}
			// True is returned even when the index is past the end and nothing was removed; a
			// negative index throws and yields false.
			return true;
		} catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	@Override
	public Marker getMarker(int type, int index) {
		try {
			List<Marker> markers = mMarkersMap.get(type);
			if (markers != null && markers.size() > index) {
				return markers.get(index);
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return null;
	}

	public List<Marker> getMarkers(int type) {
		try {
			// Returns the stored list itself, so changes the caller makes alter this manager's
			// contents; null for an unknown type.
			return mMarkersMap.get(type);
		} catch (Exception e) {
			e.getMessage();
		}
		return null;
	}

	public void clearMarkers() {
		try {
			for (int i = 0, length = mMarkersMap.size(); i < length; i++) {
				// Each type's markers are destroyed, but its emptied list and key stay in the map,
				// so the size read at the start stays valid.
				clearMarkers(mMarkersMap.keyAt(i));
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void clearMarkers(int type) {
		try {
			List<Marker> markers = mMarkersMap.get(type);
			// For a type with no list, the size call throws and the catch swallows it, so nothing
			// happens.
			for (int i = 0; i < markers.size(); i++) {
				Marker m = markers.get(i);
				m.destroy();
			}
			markers.clear();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void updateMarker(int type, int index) {
		try {
			updateMarker(mMarkersMap.get(type).get(index));
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void updateMarkers(int type) {
		try {
			List<Marker> markers = mMarkersMap.get(type);
			for (int i = 0; i < markers.size(); i++) {
				Marker marker = markers.get(i);
				updateMarker(marker);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Unlike the other methods, this one catches nothing, so a failure from the map SDK reaches
	 * the caller.
	 */
	public void recycleMarkerIcons(Marker marker) {
		if (marker == null) {
			return;
		}
		ArrayList<BitmapDescriptor> bmDescrips = marker.getIcons();
		if (bmDescrips == null || bmDescrips.size() <= 0) {
			return;
		}
		for (int i = 0; i < bmDescrips.size(); i++) {
			final BitmapDescriptor bmd = bmDescrips.get(i);
			bmDescrips.remove(bmd);
			bmd.getBitmap();
		}
	}
}
