package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class GenKeyBody implements Serializable {
}
