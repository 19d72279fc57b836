package io.legado.app.ui.welcome

/**
 * 启动页3
 */
class Launcher3 : WelcomeActvity1()
