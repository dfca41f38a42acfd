/*
 * Integer codes for the two picture sources that a selection callback reports.
 */
package com.zenlator.cgms.widget.pic_select

const val METHOD_TAKE_PHOTO = 1
const val METHOD_ALBUM = 2
