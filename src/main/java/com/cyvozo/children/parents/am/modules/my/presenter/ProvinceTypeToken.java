package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.ProvinceBean;

import e.e.a.b0.a_2;

import java.util.List;

// Captures the generic type List<ProvinceBean> for deserialization
class ProvinceTypeToken extends a_2<List<ProvinceBean>> {
  /**
   * The type argument sits in this subclass's declaration, so it survives erasure at runtime.
   */
  final ProfileEditPresenter presenter;
  ProvinceTypeToken(ProfileEditPresenter presenter) {
    this.presenter = presenter;
  }
}
