package com.fennovo.baselibrary.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse image engine backed by Glide 4. The picker stand-in asks the engine for nothing, so
 * there is no method to implement.
 */
public class Glide4Engine implements ImageEngine {
}
