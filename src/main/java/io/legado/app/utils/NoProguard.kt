package io.legado.app.utils

/** Marks a class whose names must survive code shrinking. */
interface NoProguard
