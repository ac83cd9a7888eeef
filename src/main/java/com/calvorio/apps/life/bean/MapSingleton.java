package com.calvorio.apps.life.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The one shared selection: picks keyed by image path, and the paths in pick order. Both start
 * empty, so the first grid page opens with no picks.
 */
public class MapSingleton {
	private static MapSingleton instance;

	HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
	ArrayList<String> poslist = new ArrayList<String>();

	public static synchronized MapSingleton getInstance() {
		if (instance == null) {
			instance = new MapSingleton();
		}
		return instance;
	}

	public HashMap<String, EntrySinglton> getHashMap() {
		return hashMap;
	}

	public void setHashMap(HashMap<String, EntrySinglton> hashMap) {
		this.hashMap = hashMap;
	}

	public ArrayList<String> getPoslist() {
		return poslist;
	}

	public void setPoslist(ArrayList<String> poslist) {
		this.poslist = poslist;
	}
}
