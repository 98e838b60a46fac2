package com.callarex.christmasphotoframewishes;

import c.b.k.l;

/**
 * Has no body of its own; all behaviour is inherited.
 */
public class StartActivity extends l {}
