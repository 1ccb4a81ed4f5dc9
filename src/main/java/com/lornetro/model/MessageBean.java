package com.lornetro.model;

import java.io.Serializable;

public class MessageBean implements Serializable {
}
