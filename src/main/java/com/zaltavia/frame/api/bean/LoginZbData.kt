package com.zaltavia.frame.api.bean

/** The sign-in data of the app's server. */
class LoginZbData
