package com.cyvozo.children.parents.am.modules.my.ui

//ExpressDetailActivity 物流号
const val EXP_NUMBER = "expNumber"
