package com.net.master.core.model

/**
 * Settings of the tunnel, held in NetMaster.tunConfig. With no config the service uses the same
 * values as these defaults: no debug, encrypted config, this app's traffic tunnelled, the process
 * ended after the tunnel stops, no log file and log level "silent".
 */
data class TunConfig(
    val debug: Boolean = false,
    val tunEncrypt: Boolean = true,
    val disableOwner: Boolean = false,
    val exitProcess: Boolean = true,
    val tunLogPath: String = "",
    val tunLogLevel: String = "silent",
)
