// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media.entity;

public enum IceState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
