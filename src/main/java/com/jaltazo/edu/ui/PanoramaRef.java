package com.jaltazo.edu.ui;

final class PanoramaRef {
	final PanoramaActivity activity;
	PanoramaRef(PanoramaActivity activity){
		this.activity = activity;
	}

}
