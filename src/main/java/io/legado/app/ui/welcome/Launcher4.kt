package io.legado.app.ui.welcome

/**
 * 启动页4
 */
class Launcher4 : WelcomeActvity1()
