package io.legado.app.ui.welcome

/**
 * 启动页2
 */
class Launcher2 : WelcomeActvity1()
