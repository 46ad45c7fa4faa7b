package com.cyvozo.children.parents.am.event;

public class CompleteInformationEvent {
}
