package io.legado.app.ui.welcome

/**
 * 启动页1
 */
class Launcher1 : WelcomeActvity1()
