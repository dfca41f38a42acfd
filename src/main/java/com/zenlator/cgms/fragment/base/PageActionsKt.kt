package com.zenlator.cgms.fragment.base
