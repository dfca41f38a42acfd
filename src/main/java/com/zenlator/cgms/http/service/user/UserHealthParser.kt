package com.zenlator.cgms.http.service.user

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import com.zenlator.cgms.http.ResponseParser

class UserHealthParser : ResponseParser<BaseList<UserHealthEntity>>()
