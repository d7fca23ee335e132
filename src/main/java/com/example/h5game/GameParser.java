/*
 * Turns the games feed JSON into GameItem objects, one page at a time. The games array under
 * channel is parsed on the first call and then kept. Each item is filled through its String
 * setters by reflection, then given the description for the current language. Errors are printed,
 * and whatever was built so far is returned.
 */
package com.example.h5game;

import entities.GameItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameParser {
	
	/**
	 * Each name must match a public setter on GameItem that takes a String; for example, title
	 * maps to setTitle.
	 */
	public static final String[] gameFields = new String[] {
		"title", // title
   	    "type", // type
   	    "link", // link
   	    "thumb",// thumb
   	    "teaserBig",// teaserBig
   	    "rating", // rating
   	    "descriptions" // descriptions (text)
   	};
	
	/**
	 * This is static, so changing it affects every parser. It names the key looked up in each
	 * description object.
	 */
	public static String language = Constants.DEFAULT_LANGUAGE;
	private JSONArray games;
	
	/**
	 * JSONArray juge null
	 * @param gamesJSONString
	 * @return
	 */
	public final List parseGames(String gamesJSONString, int start, int end) {
		List games = new ArrayList(end - start);
		try {
			// Only the first call parses the string. Later calls page through the stored array and
			// ignore their string argument.
			if(this.games == null){
				JSONObject jsonObject = new JSONObject(gamesJSONString);
				if (!jsonObject.isNull("channel")) {
					JSONObject channelObject = jsonObject.getJSONObject("channel");
					if (!channelObject.isNull("games")) {
						this.games = channelObject.getJSONArray("games");
					}
				}
			}

			if (this.games != null) {
				// With 45 games and a window of 30 to 60, items 30 to 44 are returned. With 100
				// games, the loop stops once 30 items are collected.
				for (int i = start; i < this.games.length(); i++) {
					GameItem gameItem = (GameItem) fillObject(this.games.getJSONObject(i),
							gameFields, GameItem.class);
					// The descriptions field holds a JSON array of objects keyed by language. The
					// first object that has the current language supplies the description.
					JSONArray array = new JSONArray(gameItem.getDescriptions() != null ? gameItem.getDescriptions() : "[]");
					for (int j = 0; j < array.length(); j++) {
						JSONObject languageJsonObject = array.getJSONObject(j);
						if (!languageJsonObject.isNull(language)) {
							gameItem.setDescription(languageJsonObject.getString(language));
							break;
						}
					}
					
					games.add(gameItem);
					//one page holds the games from start up to end
					if (games.size() >= end - start) {
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return games;
	}

	/**
	 * 通过反射调用setter方法填充实例对象
	 * @param jsonObject JSONObject
	 * @param fields Array
	 * @param entityClass 
	 */
	private static Object fillObject(JSONObject jsonObject,
			String[] fields, Class entityClass)
			throws JSONException, NoSuchMethodException,
			IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, InstantiationException {
		// GameItem needs an accessible no-argument constructor for this call.
		Object entity = entityClass.newInstance();
		for (String field : fields) {
			if (!jsonObject.isNull(field)) {
				Class clazz = entity.getClass();
				char[] cs = field.toCharArray();
				// 首字母转大写
				cs[0]-=32;
				String setter = "set" + String.valueOf(cs);
				Method method = clazz.getMethod(setter, String.class);
				method.invoke(entity, jsonObject.getString(field));
			}
		}

		return entity;
	}
}
