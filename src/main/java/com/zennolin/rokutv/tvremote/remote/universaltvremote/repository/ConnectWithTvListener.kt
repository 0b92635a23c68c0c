/*
 * Receives connection events for one ConnectedTVModel and copies them into the repository's
 * LiveData and the connection preference. onConnected publishes and saves the model, onDisconnect
 * clears the preference and posts true, and onError only clears the preference. The remaining
 * callbacks only print.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.repository

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.example.myapplication.kunal52.AndroidTvListener

/**
 * connectWithTv creates one of these per call, tied to the TV that was passed in.
 */
class ConnectWithTvListener(
    private val repository: AndroidRepository, private val model: ConnectedTVModel
) : AndroidTvListener {
    /**
     * The disconnected flag is reset to null first, so a true left by an earlier disconnect is not
     * read as current; likewise the error of a wrong code before it.
     */
    override fun onConnected() {
        println("devuser androidRemoteTv.connect() onConnected")
        repository.disconnectedAlias.postValue(null)
        repository.errorAlias.postValue(null)
        repository.connectedTvAlias.postValue(model)
        repository.connectionPref?.setAndroidTvConnected(true)
        // The model is saved as a one-element list.
        repository.connectionPref?.setConnectedAndroidModel(arrayListOf(model))
    }

    override fun onConnectingToRemote() {
        println("devuser androidRemoteTv.connect() onConnectingToRemote")
    }

    override fun onDisconnect() {
        // The preference is cleared synchronously before the queued post, so an observer reacting
        // to true already sees the cleared stored connection.
        repository.connectionPref?.setAndroidTvConnected(false)
        repository.connectionPref?.setConnectedAndroidModel(null)
        repository.disconnectedAlias.postValue(true)
        println("devuser androidRemoteTv.connect() onDisconnect")
    }

    /**
     * Unlike the repository's own onError, no error is posted here, and connectedTvAlias keeps the
     * last model.
     */
    override fun onError(error: String) {
        repository.connectionPref?.setConnectedAndroidModel(null)
        repository.connectionPref?.setAndroidTvConnected(false)
        println("devuser androidRemoteTv.connect() onError")
    }

    override fun onPaired() {
        println("devuser androidRemoteTv.connect() onPaired")
    }

    override fun onSecretRequested() {
        println("devuser androidRemoteTv.connect() onSecretRequested")
    }

    override fun onSessionCreated() {
        println("devuser androidRemoteTv.connect() onSessionCreated")
    }
}
