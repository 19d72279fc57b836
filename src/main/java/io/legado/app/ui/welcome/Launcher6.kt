package io.legado.app.ui.welcome

/**
 * 启动页6
 */
class Launcher6 : WelcomeActvity1()
