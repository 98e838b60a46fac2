/*
 * Declares an activity adding nothing to what AppCompatActivity provides.
 */
package com.callarex.christmasphotoframewishes;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {}
