/*
 * Singleton list of ZMMediaUser entries. Users are added without duplicates and removed by mobile,
 * by uid, by equality or all at once, with each change logged through Dog.
 */
package com.cyvozo.media.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ZMMediaUserStore {
    private static final String TAG = "userStore";

    private static volatile ZMMediaUserStore instance;

    private ArrayList<ZMMediaUser> users;

    private ZMMediaUserStore() {
        users = new ArrayList<>();
        Dog.i(TAG, "init");
    }

    public static ZMMediaUserStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaUserStore.class){
                if (instance == null) {
                    instance = new ZMMediaUserStore();
                }
            }
        }
        return instance;
    }

    public void addUser(ZMMediaUser user) {
        // contains relies on ZMMediaUser.equals, so that method decides what counts as a
        // duplicate.
        if (!users.contains(user)) {
            users.add(user);
            Dog.i(TAG, "add user " + user);
        }
    }

    public void removeUserByMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            // Removing through the iterator lets every matching user go in one pass without a
            // ConcurrentModificationException; a null or empty mobile removes nothing.
            for (Iterator<ZMMediaUser> it = users.iterator(); it.hasNext();) {
                ZMMediaUser user = it.next();
                if (mobile.equals(user.getMobile())) {
                    Dog.i(TAG, "removeUserByMobile user " + user);
                    it.remove();
                }
            }
        }
    }

    public void removeUserByUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            for (Iterator<ZMMediaUser> it = users.iterator(); it.hasNext();) {
                ZMMediaUser user = it.next();
                if (uid.equals(user.getUid())) {
                    Dog.i(TAG, "removeUserByUid user " + user);
                    it.remove();
                }
            }
        }
    }

    public ArrayList<ZMMediaUser> getUsers() {
        // Returns the live list, so changes made by the caller alter the store.
        return users;
    }

    public void removeUser(ZMMediaUser user) {
        if(user!=null){
            Dog.i(TAG, "removeUser user " + user);
            // List.remove drops only the first equal element, and the log line is written even
            // when no user matched.
            users.remove(user);
        }
    }

    public void clearUsers(){
        Dog.i(TAG, "clearUsers");
        users.clear();
    }
}
