package com.example.procad_mobile8;

/**
 * One dispatch status of the status change list: the text shown and the ID that is posted.
 */
public class StatusListCS
{
    String StatusItem = null;
    int    StatusID = 0;
}
