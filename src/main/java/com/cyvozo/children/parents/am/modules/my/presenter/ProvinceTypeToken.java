/*
 * Gson TypeToken subclass whose fixed superclass type carries the List element type at runtime; it
 * also keeps the presenter it was built with.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.ProvinceBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type List<ProvinceBean> for deserialization
class ProvinceTypeToken extends TypeToken<List<ProvinceBean>> {
  final ProfileEditPresenter presenter;
  ProvinceTypeToken(ProfileEditPresenter presenter) {
    this.presenter = presenter;
  }
}
