package com.evdelia.plugin.render;

/**
 * This plugin class is meant to format the XML model into text format which can be viewed in Notepad.
 * It has no implementation yet.
 *
 */
public class TextRender
{
}
