package com.zenlator.cgms.activity.settings

/**
 * The RESIDENCY_COUNTRY constant here is separate from the Int request code of the same name.
 */
enum class InputType {
    NICK_NAME, //昵称
    FULL_NAME, //姓名
    PHONE_NUMBER, //电话
    DIABETES_INFO, //糖尿病信息
    OTHER_DISEASE, //其他疾病
    RESIDENCY_COUNTRY // Residency Country/Region
}
