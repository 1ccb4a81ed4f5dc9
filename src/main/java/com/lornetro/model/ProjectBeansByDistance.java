package com.lornetro.model;

import java.io.Serializable;

public class ProjectBeansByDistance implements Serializable {
}
