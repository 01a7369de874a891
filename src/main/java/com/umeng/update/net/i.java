/*
 * Declares a subclass that adds no members and inherits everything from g.
 */
package com.umeng.update.net;

import u.upd.g;

public class i extends g {
}
