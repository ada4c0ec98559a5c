/*
 * Supplies ChatRoomClassificationService instances to Dagger: get() resolves the
 * ClassificationService provider and passes the result to newInstance, which runs the service
 * constructor. Each get() builds a new service, which reads the whitelist anew.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomClassificationService_Factory implements Factory<ChatRoomClassificationService> {
  private final Provider<ClassificationService> classificationServiceProvider;

  public ChatRoomClassificationService_Factory(
      Provider<ClassificationService> classificationServiceProvider) {
    this.classificationServiceProvider = classificationServiceProvider;
  }

  @Override
  public ChatRoomClassificationService get() {
    // Resolving here rather than in the constructor delays any ClassificationService lookup until
    // a service is actually requested.
    return newInstance(classificationServiceProvider.get());
  }

  public static ChatRoomClassificationService_Factory create(
      Provider<ClassificationService> classificationServiceProvider) {
    return new ChatRoomClassificationService_Factory(classificationServiceProvider);
  }

  public static ChatRoomClassificationService newInstance(
      ClassificationService classificationService) {
    return new ChatRoomClassificationService(classificationService);
  }
}
